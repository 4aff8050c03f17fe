/*
 * Walks a view hierarchy depth-first from a ViewGroup and hands matching views to interceptors
 * taken from the factory. EditText, ScrollView or HorizontalScrollView, and AbsListView each go to
 * their own interceptor, and each view gets at most one of them. The walk continues into the
 * children of every ViewGroup, intercepted or not. As a result, fields inside a scroll view or
 * list are found as well.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.interceptors.InterceptorFactory
import com.dynatrace.android.sessionreplay.tracking.interceptors.ViewInterceptor

internal class ViewGroupInterceptor (
    private val interceptorFactory : InterceptorFactory,
) : ViewInterceptor<ViewGroup> {

    override fun interceptView(view: ViewGroup) {
        view.processView()
    }

    private fun View?.processView() {
        // getChildAt can return null, so the null receiver check lets the recursion skip such
        // slots.
        if (this == null) return
        // EditText is tested first, so it never reaches the scroll or list checks.
        when (this)  {
            is EditText -> interceptEditText(this)
            else -> when  {
                isScrollingView() -> {
                    interceptScrollingView(this)
                }
                this is AbsListView -> {
                    interceptListView(this)
                }
            }
        }
        // A parent is handled before its children. The recursion is as deep as the hierarchy.
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                getChildAt(i)
                    .processView()
            }
        }
    }

    private fun View.isScrollingView(): Boolean = this is HorizontalScrollView || this is ScrollView

    private fun interceptScrollingView(scrollingView: View){
        DTLogger.tracking("Intercepting scrolling view: $scrollingView")
        interceptorFactory.viewScrollViewInterceptor.interceptView(scrollingView)
    }

    private fun interceptListView(view: AbsListView) {
        DTLogger.tracking("Intercepting list view: $view")
        interceptorFactory.listViewScrollInterceptor.interceptListView(view)
    }

    private fun interceptEditText(editText: EditText) {
        DTLogger.tracking("Intercepting Edit text: $editText")
        interceptorFactory.editTextInterceptor.interceptView(editText)
    }
}
