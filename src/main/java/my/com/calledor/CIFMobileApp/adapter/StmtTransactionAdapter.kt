/*
 * Binds each statement row by turning its display date into a clickable span and showing its
 * display name beside it. The span's action copies the row's statement id, date and type into a
 * new DownloadStmtModel and passes it to the callbackDate function given at construction.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import my.com.calledor.CIFMobileApp.Entity.DownloadStmtModel
import my.com.calledor.CIFMobileApp.Entity.StatementItemModel
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.databinding.StatementItemBinding

import org.json.JSONObject

class StmtTransactionAdapter (private val resourceJson: JSONObject, val callbackDate: (DownloadStmtModel) -> Unit) : BaseRecyclerViewAdapter<StatementItemModel, StatementItemBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ) = StatementItemBinding.inflate(inflater, parent, attachToParent)

    override fun bind(binding: StatementItemBinding, item: StatementItemModel, position: Int) {

        binding.txtStmtDate.setText(
            TextFormattingUtils.createSpanLink(item.displayDate.toString(), item.displayDate.toString(), context){
                // The lambda captures the item bound here, so the model always describes the row
                // that was tapped, whatever position it later moves to.
                val downloadStmtModel = DownloadStmtModel()
                downloadStmtModel.stmtId = item.stmtID
                downloadStmtModel.stmtDate = item.stmtDate
                downloadStmtModel.stmtType = item.stmtType
                callbackDate(downloadStmtModel)
            }
        )

        // A TextView ignores clicks on ClickableSpans unless it uses LinkMovementMethod, so the
        // date link would do nothing without this line.
        binding.txtStmtDate.movementMethod = LinkMovementMethod.getInstance()
        // Makes the pressed link show no coloured highlight.
        binding.txtStmtDate.setHighlightColor(Color.TRANSPARENT)
        binding.txtStmtType.setText(item.displayName)
    }
}
