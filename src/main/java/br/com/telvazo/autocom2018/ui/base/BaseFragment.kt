/*
 * Lets fragment subclasses show toasts and show or hide the soft keyboard by forwarding each call
 * to extension functions on the host activity.
 */
package br.com.telvazo.autocom2018.ui.base

import android.support.v4.app.Fragment
import br.com.telvazo.autocom2018.utils.extensions.hideKeyboard
import br.com.telvazo.autocom2018.utils.extensions.showKeyboard
import br.com.telvazo.autocom2018.utils.extensions.showToast

abstract class BaseFragment : Fragment() {
    /**
     * A detached fragment has a null activity, so this call and both keyboard calls then do
     * nothing.
     */
    fun showToast(string: String) {
        activity?.apply {
            this.showToast(string)
        }
    }

    fun hideSoftKeyboard() {
        activity?.apply {
            this.hideKeyboard()
        }
    }

    fun showSoftKeyBoard() {
        activity?.apply {
            this.showKeyboard()
        }
    }
}
