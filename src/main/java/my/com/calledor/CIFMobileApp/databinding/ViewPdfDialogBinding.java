/*
 * Exposes the views of view_pdf_dialog: a ConstraintLayout root with a header LinearLayout, a
 * title TextView, a close ImageView, a save LinearLayout and a PDFView from the imported pdfviewer
 * library. Both inflate overloads end in bind, which checks the five child IDs and reports the
 * first absent one. Only views that passed that check reach the private constructor, so each
 * public field is set on every instance.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import my.com.calledor.CIFMobileApp.R;

public final class ViewPdfDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final PDFView pdfViewer;

  @NonNull
  public final TextView title;

  private ViewPdfDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnSave,
      @NonNull ImageView close, @NonNull LinearLayout dialogHeader, @NonNull PDFView pdfViewer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.close = close;
    this.dialogHeader = dialogHeader;
    this.pdfViewer = pdfViewer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pdf_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource IDs here are snake_case, such as btn_save, dialog_header and pdf_viewer, while
      // the fields are camelCase; the lookup uses the resource IDs.
      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.pdf_viewer;
      // If the view with this ID is not a PDFView, the assignment throws ClassCastException rather
      // than yielding null, because the generic lookup result is checked against the declared
      // type.
      PDFView pdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout matches the type getRoot returns; a root of any other
      // type throws ClassCastException here.
      return new ViewPdfDialogBinding((ConstraintLayout) rootView, btnSave, close, dialogHeader,
          pdfViewer, title);
    }
    // Reached only through a break, with id still set to the first view that was not found, for
    // example pdf_viewer when the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
