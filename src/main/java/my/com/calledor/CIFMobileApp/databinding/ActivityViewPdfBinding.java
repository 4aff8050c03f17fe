/*
 * Binds the activity_view_pdf layout's close image, save row and a PDFView from the barteksc
 * pdfviewer library to typed fields. inflate builds the view tree and passes its root to bind.
 * bind requires all three ids and throws a NullPointerException naming the first missing one.
 * getRoot returns the RelativeLayout top element.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import my.com.calledor.CIFMobileApp.R;

public final class ActivityViewPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnclose;

  @NonNull
  public final LinearLayout btnsave;

  @NonNull
  public final PDFView pdfView;

  private ActivityViewPdfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnclose,
      @NonNull LinearLayout btnsave, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.btnsave = btnsave;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false keeps the returned view as the layout root
    // that bind searches.
    View root = inflater.inflate(R.layout.activity_view_pdf, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnclose;
      ImageView btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btnsave;
      LinearLayout btnsave = ViewBindings.findChildViewById(rootView, id);
      if (btnsave == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // findChildViewById is generic, so if the view with this id is not a PDFView, this
      // assignment throws ClassCastException rather than taking the null path.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // A top element other than RelativeLayout makes this cast throw ClassCastException.
      return new ActivityViewPdfBinding((RelativeLayout) rootView, btnclose, btnsave, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
