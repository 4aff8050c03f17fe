/*
 * Returns eleven interceptors; the type parameters fix what each accepts: EditText for
 * getEditTextInterceptor, ViewGroup for getViewInterceptor, any View for the reload, scroll-view
 * and fragment ones.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.ListViewScrollInterceptor;
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound.CompoundButtonInterceptor;
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound.RadioGroupInterceptor;

/**
 * Gives the interceptor for each kind of view. Declared with getters, so implementations override
 * the getX() functions while callers read them as properties.
 */
public interface InterceptorFactory {

    ReloadInterceptor<View> getTableReloadInterceptor();

    /**
     * Shares ViewInterceptor with the EditText and ViewGroup getters; only the accepted view class
     * differs.
     */
    ViewInterceptor<View> getViewScrollViewInterceptor();

    /**
     * This and the later non-generic getters return their own interceptor types, with no view type
     * parameter here.
     */
    ListViewScrollInterceptor getListViewScrollInterceptor();

    FragmentInterceptor<View> getFragmentInterceptor();

    DialogInterceptor getDialogInterceptor();

    ViewInterceptor<EditText> getEditTextInterceptor();

    ViewInterceptor<ViewGroup> getViewInterceptor();

    WebLoadInterceptor getWebLoadInterceptor();

    KeyboardInterceptor getKeyboardInterceptor();

    CompoundButtonInterceptor getCompoundButtonInterceptor();

    RadioGroupInterceptor getRadioGroupInterceptor();
}
