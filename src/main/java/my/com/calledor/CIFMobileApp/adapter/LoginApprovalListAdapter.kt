/*
 * Binds a list of LoginApprovalValue entries to rows that each show a title and a data text.
 * getView inflates listview_login_approval_item afresh for every position and fills its two
 * TextViews from the entry at that index.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import my.com.calledor.CIFMobileApp.Entity.LoginApprovalValue
import my.com.calledor.CIFMobileApp.R

/**
 * dataSource is public and mutable, but assigning it does not call notifyDataSetChanged. The list
 * view picks up the change only after that is called.
 */
class LoginApprovalListAdapter(
    private val context: Context,
    var dataSource: List<LoginApprovalValue>
) : BaseAdapter() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = View.inflate(context, R.layout.listview_login_approval_item, null)

        val titleTextView = rowView.findViewById(R.id.title) as TextView
        val dataTextView = rowView.findViewById(R.id.data) as TextView

        titleTextView.text = dataSource[position].title
        dataTextView.text = dataSource[position].data
        return rowView
    }
}
