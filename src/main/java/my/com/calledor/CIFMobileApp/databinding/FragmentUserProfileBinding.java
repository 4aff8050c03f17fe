/*
 * Binds the views of the user profile layout to typed fields, so callers can reach them without
 * their own lookups. Either inflate overload inflates the layout and hands the result to bind.
 * bind finds every required child by id, wraps each included sub-layout in its own binding class
 * and passes everything to the private constructor. If any lookup returns null, bind stops at that
 * id and throws with its resource name, so a binding is only returned with all fields set. The
 * fields are final and hold references into one view tree, which they share with whoever inflated
 * it.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Each instance wraps one inflated or bound tree, and its fields are fixed at construction and
 * never reassigned.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is typed as ScrollView because bind casts the
   * view it is given to that type before construction.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding made by ShadowEditTextBinding.bind on the included view with id email, not
   * the view itself; reach that layout's children through this object.
   */
  @NonNull
  public final ShadowEditTextBinding email;

  /**
   * Nested binding for the included footer layout, built by Footer2tabBinding.bind in the same way
   * as the text-field bindings.
   */
  @NonNull
  public final Footer2tabBinding footerButtons;

  @NonNull
  public final ShadowEditTextBinding homeTel;

  @NonNull
  public final ShadowEditTextBinding mailingAddress;

  @NonNull
  public final ShadowEditTextBinding mailingAddress1;

  @NonNull
  public final ShadowEditTextBinding mailingAddress2;

  /**
   * Plain views such as this header are stored as found, with no wrapping binding. The field type
   * matches the type the lookup result is assigned to in bind.
   */
  @NonNull
  public final LinearLayout mailingAddressHeader;

  @NonNull
  public final ImageView mailingAddressImgAccordian;

  @NonNull
  public final TextView mailingAddressLabel;

  @NonNull
  public final LinearLayout mailingAddressSection;

  /**
   * Dropdowns use ShadowDropDownBinding, while the free-text address fields use
   * ShadowEditTextBinding. The mailing and residential groups each hold two dropdowns, one for
   * country and one for state.
   */
  @NonNull
  public final ShadowDropDownBinding mailingCountryDropdown;

  @NonNull
  public final ShadowEditTextBinding mailingPostCode;

  @NonNull
  public final ShadowDropDownBinding mailingStateDropdown;

  @NonNull
  public final ShadowEditTextBinding mailingStateEntry;

  @NonNull
  public final ShadowEditTextBinding mailingTownCity;

  @NonNull
  public final ShadowEditTextBinding officeTel;

  /**
   * Nested binding for the included layout with id pac_layout, built by PacOtpLayoutBinding.bind.
   */
  @NonNull
  public final PacOtpLayoutBinding pacLayout;

  @NonNull
  public final LinearLayout phoneEmailHeader;

  @NonNull
  public final ImageView phoneEmailImgAccordian;

  @NonNull
  public final TextView phoneEmailLabel;

  @NonNull
  public final LinearLayout phoneEmailSection;

  /**
   * A child found inside the scroll view and distinct from rootView; getRoot returns the
   * ScrollView, not this layout.
   */
  @NonNull
  public final ConstraintLayout profileRoot;

  @NonNull
  public final ShadowEditTextBinding resAddress;

  @NonNull
  public final ShadowEditTextBinding resAddress1;

  @NonNull
  public final ShadowEditTextBinding resAddress2;

  @NonNull
  public final LinearLayout resAddressHeader;

  @NonNull
  public final ImageView resAddressImgAccordian;

  @NonNull
  public final TextView resAddressLabel;

  @NonNull
  public final LinearLayout resAddressSection;

  @NonNull
  public final ShadowDropDownBinding resCountryDropdown;

  @NonNull
  public final ShadowEditTextBinding resPostCode;

  @NonNull
  public final ShadowDropDownBinding resStateDropdown;

  @NonNull
  public final ShadowEditTextBinding resStateEntry;

  @NonNull
  public final ShadowEditTextBinding resTownCity;

  /**
   * Held as a CheckBox, so its checked state is read and set on this field. The image, label and
   * layout beside it are stored as separate fields.
   */
  @NonNull
  public final CheckBox sameAsMailChk;

  @NonNull
  public final ImageView sameAsMailChkImg;

  @NonNull
  public final TextView sameAsMailLabel;

  @NonNull
  public final LinearLayout sameAsMailLayout;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView updateMobileMsg;

  /**
   * Private, so bind is the only way to build an instance. Fifteen parameters are
   * ShadowEditTextBinding and several others share a type, so two swapped arguments in bind still
   * compile and silently wire the wrong view. Keep this order identical to the call there.
   */
  private FragmentUserProfileBinding(@NonNull ScrollView rootView,
      @NonNull ShadowEditTextBinding email, @NonNull Footer2tabBinding footerButtons,
      @NonNull ShadowEditTextBinding homeTel, @NonNull ShadowEditTextBinding mailingAddress,
      @NonNull ShadowEditTextBinding mailingAddress1,
      @NonNull ShadowEditTextBinding mailingAddress2,
      @NonNull LinearLayout mailingAddressHeader, @NonNull ImageView mailingAddressImgAccordian,
      @NonNull TextView mailingAddressLabel, @NonNull LinearLayout mailingAddressSection,
      @NonNull ShadowDropDownBinding mailingCountryDropdown,
      @NonNull ShadowEditTextBinding mailingPostCode,
      @NonNull ShadowDropDownBinding mailingStateDropdown,
      @NonNull ShadowEditTextBinding mailingStateEntry,
      @NonNull ShadowEditTextBinding mailingTownCity, @NonNull ShadowEditTextBinding officeTel,
      @NonNull PacOtpLayoutBinding pacLayout, @NonNull LinearLayout phoneEmailHeader,
      @NonNull ImageView phoneEmailImgAccordian, @NonNull TextView phoneEmailLabel,
      @NonNull LinearLayout phoneEmailSection, @NonNull ConstraintLayout profileRoot,
      @NonNull ShadowEditTextBinding resAddress, @NonNull ShadowEditTextBinding resAddress1,
      @NonNull ShadowEditTextBinding resAddress2, @NonNull LinearLayout resAddressHeader,
      @NonNull ImageView resAddressImgAccordian, @NonNull TextView resAddressLabel,
      @NonNull LinearLayout resAddressSection,
      @NonNull ShadowDropDownBinding resCountryDropdown,
      @NonNull ShadowEditTextBinding resPostCode,
      @NonNull ShadowDropDownBinding resStateDropdown,
      @NonNull ShadowEditTextBinding resStateEntry, @NonNull ShadowEditTextBinding resTownCity,
      @NonNull CheckBox sameAsMailChk, @NonNull ImageView sameAsMailChkImg,
      @NonNull TextView sameAsMailLabel, @NonNull LinearLayout sameAsMailLayout,
      @NonNull TextView txtUserName, @NonNull TextView updateMobileMsg) {
    // Each argument is stored as given with no null check, since bind has already rejected any
    // missing view.
    this.rootView = rootView;
    this.email = email;
    this.footerButtons = footerButtons;
    this.homeTel = homeTel;
    this.mailingAddress = mailingAddress;
    this.mailingAddress1 = mailingAddress1;
    this.mailingAddress2 = mailingAddress2;
    this.mailingAddressHeader = mailingAddressHeader;
    this.mailingAddressImgAccordian = mailingAddressImgAccordian;
    this.mailingAddressLabel = mailingAddressLabel;
    this.mailingAddressSection = mailingAddressSection;
    this.mailingCountryDropdown = mailingCountryDropdown;
    this.mailingPostCode = mailingPostCode;
    this.mailingStateDropdown = mailingStateDropdown;
    this.mailingStateEntry = mailingStateEntry;
    this.mailingTownCity = mailingTownCity;
    this.officeTel = officeTel;
    this.pacLayout = pacLayout;
    this.phoneEmailHeader = phoneEmailHeader;
    this.phoneEmailImgAccordian = phoneEmailImgAccordian;
    this.phoneEmailLabel = phoneEmailLabel;
    this.phoneEmailSection = phoneEmailSection;
    this.profileRoot = profileRoot;
    this.resAddress = resAddress;
    this.resAddress1 = resAddress1;
    this.resAddress2 = resAddress2;
    this.resAddressHeader = resAddressHeader;
    this.resAddressImgAccordian = resAddressImgAccordian;
    this.resAddressLabel = resAddressLabel;
    this.resAddressSection = resAddressSection;
    this.resCountryDropdown = resCountryDropdown;
    this.resPostCode = resPostCode;
    this.resStateDropdown = resStateDropdown;
    this.resStateEntry = resStateEntry;
    this.resTownCity = resTownCity;
    this.sameAsMailChk = sameAsMailChk;
    this.sameAsMailChkImg = sameAsMailChkImg;
    this.sameAsMailLabel = sameAsMailLabel;
    this.sameAsMailLayout = sameAsMailLayout;
    this.txtUserName = txtUserName;
    this.updateMobileMsg = updateMobileMsg;
  }

  /**
   * Returns the same ScrollView that was inflated or passed to bind, so repeated calls give one
   * object.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to resolve against. The
   * returned tree is attached nowhere until the caller adds it.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root itself rather than the parent.
    // When a parent is given it still supplies the layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException, so
      // callers that attach must pass a parent.
      parent.addView(root);
    }
    // The lookups happen after any attach, so a missing view still throws even though the tree may
    // already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts a tree built elsewhere as well as one from inflate. The same lookups and failure rules
   * apply either way.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Lookups run in a fixed order and the first null ends the block, so only the first missing
    // view is reported. Example: with email present but home_tel absent, id holds R.id.home_tel at
    // the break, and the error names that resource.
    missingId: {
      id = R.id.email;
      View email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later lookups, so anything it throws leaves this
      // method without reaching the ids below.
      ShadowEditTextBinding binding_email = ShadowEditTextBinding.bind(email);

      id = R.id.footer_buttons;
      View footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }
      Footer2tabBinding binding_footerButtons = Footer2tabBinding.bind(footerButtons);

      id = R.id.home_tel;
      View homeTel = ViewBindings.findChildViewById(rootView, id);
      if (homeTel == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_homeTel = ShadowEditTextBinding.bind(homeTel);

      id = R.id.mailing_address;
      View mailingAddress = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddress == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_mailingAddress = ShadowEditTextBinding.bind(mailingAddress);

      id = R.id.mailing_address1;
      View mailingAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddress1 == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_mailingAddress1 = ShadowEditTextBinding.bind(mailingAddress1);

      id = R.id.mailing_address2;
      View mailingAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddress2 == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_mailingAddress2 = ShadowEditTextBinding.bind(mailingAddress2);

      id = R.id.mailing_address_header;
      // findChildViewById is generic and the cast happens at this assignment. A view with this id
      // but another class therefore throws ClassCastException here, not the missing-view error.
      LinearLayout mailingAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddressHeader == null) {
        break missingId;
      }

      id = R.id.mailing_address_img_accordian;
      ImageView mailingAddressImgAccordian = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddressImgAccordian == null) {
        break missingId;
      }

      id = R.id.mailing_address_label;
      TextView mailingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddressLabel == null) {
        break missingId;
      }

      id = R.id.mailing_address_section;
      LinearLayout mailingAddressSection = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddressSection == null) {
        break missingId;
      }

      id = R.id.mailing_country_dropdown;
      View mailingCountryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (mailingCountryDropdown == null) {
        break missingId;
      }
      ShadowDropDownBinding binding_mailingCountryDropdown = ShadowDropDownBinding.bind(mailingCountryDropdown);

      id = R.id.mailing_post_code;
      View mailingPostCode = ViewBindings.findChildViewById(rootView, id);
      if (mailingPostCode == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_mailingPostCode = ShadowEditTextBinding.bind(mailingPostCode);

      id = R.id.mailing_state_dropdown;
      View mailingStateDropdown = ViewBindings.findChildViewById(rootView, id);
      if (mailingStateDropdown == null) {
        break missingId;
      }
      ShadowDropDownBinding binding_mailingStateDropdown = ShadowDropDownBinding.bind(mailingStateDropdown);

      id = R.id.mailing_state_entry;
      View mailingStateEntry = ViewBindings.findChildViewById(rootView, id);
      if (mailingStateEntry == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_mailingStateEntry = ShadowEditTextBinding.bind(mailingStateEntry);

      id = R.id.mailing_town_city;
      View mailingTownCity = ViewBindings.findChildViewById(rootView, id);
      if (mailingTownCity == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_mailingTownCity = ShadowEditTextBinding.bind(mailingTownCity);

      id = R.id.office_tel;
      View officeTel = ViewBindings.findChildViewById(rootView, id);
      if (officeTel == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_officeTel = ShadowEditTextBinding.bind(officeTel);

      id = R.id.pac_layout;
      View pacLayout = ViewBindings.findChildViewById(rootView, id);
      if (pacLayout == null) {
        break missingId;
      }
      PacOtpLayoutBinding binding_pacLayout = PacOtpLayoutBinding.bind(pacLayout);

      id = R.id.phone_email_header;
      LinearLayout phoneEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailHeader == null) {
        break missingId;
      }

      id = R.id.phone_email_img_accordian;
      ImageView phoneEmailImgAccordian = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailImgAccordian == null) {
        break missingId;
      }

      id = R.id.phone_email_label;
      TextView phoneEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailLabel == null) {
        break missingId;
      }

      id = R.id.phone_email_section;
      LinearLayout phoneEmailSection = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailSection == null) {
        break missingId;
      }

      // profile_root is searched under rootView like every other id, and it is required in the
      // same way.
      id = R.id.profile_root;
      ConstraintLayout profileRoot = ViewBindings.findChildViewById(rootView, id);
      if (profileRoot == null) {
        break missingId;
      }

      id = R.id.res_address;
      View resAddress = ViewBindings.findChildViewById(rootView, id);
      if (resAddress == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_resAddress = ShadowEditTextBinding.bind(resAddress);

      id = R.id.res_address1;
      View resAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (resAddress1 == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_resAddress1 = ShadowEditTextBinding.bind(resAddress1);

      id = R.id.res_address2;
      View resAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (resAddress2 == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_resAddress2 = ShadowEditTextBinding.bind(resAddress2);

      id = R.id.res_address_header;
      LinearLayout resAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (resAddressHeader == null) {
        break missingId;
      }

      id = R.id.res_address_img_accordian;
      ImageView resAddressImgAccordian = ViewBindings.findChildViewById(rootView, id);
      if (resAddressImgAccordian == null) {
        break missingId;
      }

      id = R.id.res_address_label;
      TextView resAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (resAddressLabel == null) {
        break missingId;
      }

      id = R.id.res_address_section;
      LinearLayout resAddressSection = ViewBindings.findChildViewById(rootView, id);
      if (resAddressSection == null) {
        break missingId;
      }

      id = R.id.res_country_dropdown;
      View resCountryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (resCountryDropdown == null) {
        break missingId;
      }
      ShadowDropDownBinding binding_resCountryDropdown = ShadowDropDownBinding.bind(resCountryDropdown);

      id = R.id.res_post_code;
      View resPostCode = ViewBindings.findChildViewById(rootView, id);
      if (resPostCode == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_resPostCode = ShadowEditTextBinding.bind(resPostCode);

      id = R.id.res_state_dropdown;
      View resStateDropdown = ViewBindings.findChildViewById(rootView, id);
      if (resStateDropdown == null) {
        break missingId;
      }
      ShadowDropDownBinding binding_resStateDropdown = ShadowDropDownBinding.bind(resStateDropdown);

      id = R.id.res_state_entry;
      View resStateEntry = ViewBindings.findChildViewById(rootView, id);
      if (resStateEntry == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_resStateEntry = ShadowEditTextBinding.bind(resStateEntry);

      id = R.id.res_town_city;
      View resTownCity = ViewBindings.findChildViewById(rootView, id);
      if (resTownCity == null) {
        break missingId;
      }
      ShadowEditTextBinding binding_resTownCity = ShadowEditTextBinding.bind(resTownCity);

      // The checkbox and its image, label and layout are four separate lookups, and any one of
      // them missing fails the whole bind.
      id = R.id.same_as_mail_chk;
      CheckBox sameAsMailChk = ViewBindings.findChildViewById(rootView, id);
      if (sameAsMailChk == null) {
        break missingId;
      }

      id = R.id.same_as_mail_chk_img;
      ImageView sameAsMailChkImg = ViewBindings.findChildViewById(rootView, id);
      if (sameAsMailChkImg == null) {
        break missingId;
      }

      id = R.id.same_as_mail_label;
      TextView sameAsMailLabel = ViewBindings.findChildViewById(rootView, id);
      if (sameAsMailLabel == null) {
        break missingId;
      }

      id = R.id.same_as_mail_layout;
      LinearLayout sameAsMailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sameAsMailLayout == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every id above resolved to a
      // non-null view.
      id = R.id.update_mobile_msg;
      TextView updateMobileMsg = ViewBindings.findChildViewById(rootView, id);
      if (updateMobileMsg == null) {
        break missingId;
      }

      // rootView is cast here, after all lookups, so a wrong root type fails with
      // ClassCastException only once every child has been found.
      return new FragmentUserProfileBinding((ScrollView) rootView, binding_email,
          binding_footerButtons, binding_homeTel, binding_mailingAddress, binding_mailingAddress1,
          binding_mailingAddress2, mailingAddressHeader, mailingAddressImgAccordian,
          mailingAddressLabel, mailingAddressSection, binding_mailingCountryDropdown,
          binding_mailingPostCode, binding_mailingStateDropdown, binding_mailingStateEntry,
          binding_mailingTownCity, binding_officeTel, binding_pacLayout, phoneEmailHeader,
          phoneEmailImgAccordian, phoneEmailLabel, phoneEmailSection, profileRoot, binding_resAddress,
          binding_resAddress1, binding_resAddress2, resAddressHeader, resAddressImgAccordian,
          resAddressLabel, resAddressSection, binding_resCountryDropdown, binding_resPostCode,
          binding_resStateDropdown, binding_resStateEntry, binding_resTownCity, sameAsMailChk,
          sameAsMailChkImg, sameAsMailLabel, sameAsMailLayout, txtUserName, updateMobileMsg);
    }
    // Reached only through a break, so id holds the id of the first missing view. getResourceName
    // turns it into the full package:type/name form for the message. An id unknown to these
    // resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though no null was dereferenced, so callers that want to
    // catch a missing layout view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
