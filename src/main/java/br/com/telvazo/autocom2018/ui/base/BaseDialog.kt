package br.com.telvazo.autocom2018.ui.base

import android.app.Dialog
import android.content.Context

/**
 * Superclass of the app's dialogs; subclasses set their content view in onCreate.
 */
open class BaseDialog(context: Context) : Dialog(context)
