// Stand-in for org.jetbrains.anko's alert builder (not served by any registry): only the members this app calls.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.StringRes

/**
 * Collects an alert's message and buttons; [show] builds and shows the dialog.
 */
interface AlertBuilder<out D : DialogInterface> {
    var message: CharSequence

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}

/**
 * [AlertBuilder] over the platform AlertDialog.Builder.
 */
class AndroidAlertBuilder(private val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) =
            positiveButton(ctx.getString(buttonTextResource), onClicked)

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) =
            negativeButton(ctx.getString(buttonTextResource), onClicked)

    override fun show(): AlertDialog = builder.show()
}

/**
 * Alert with [message], an optional [title] and the buttons [init] adds.
 */
fun Context.alert(
        message: String,
        title: String? = null,
        init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = AndroidAlertBuilder(this).apply {
    this.message = message
    if (title != null) {
        this.title = title
    }
    init?.invoke(this)
}

/**
 * Alert whose message and buttons [init] sets.
 */
fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
        AndroidAlertBuilder(this).apply { init() }
