/*
 * Builds a button-like FrameLayout from the progress_button layout, which holds a text, an image
 * and an indeterminate progress bar, and styles them from pb* XML attributes when the constructor
 * gets an AttributeSet. setText and setDrawable choose whether the text or the image is shown.
 * setDrawable also clears the text, which is how setLoading later tells which of the two to swap
 * for the progress bar. setLoading disables the view while loading and enables it again
 * afterwards.
 */
package br.com.telvazo.autocom2018.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.getColorRes
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible

class ProgressButton : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {

        // Attaching to this view makes the layout's views children of it, which every later
        // findViewById lookup here relies on.
        LayoutInflater.from(context).inflate(
            R.layout.progress_button,
            this,
            true
        )

        // Without attrs nothing is styled, and the child views keep the values set in the layout.
        if (attrs != null) {
            // Indices into R.styleable.ProgressButton
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ProgressButton, 0, 0
            )
            val enabled = typedArray.getBoolean(
                R.styleable.ProgressButton_pbEnabled,
                true
            )
            isEnabled = enabled

            // -1 marks a resource attribute that was not set in XML, here and for the resource ids
            // read below.
            val backgroundRes = typedArray.getResourceId(
                R.styleable.ProgressButton_pbBackground,
                -1
            )
            if (backgroundRes != -1) {
                setBackgroundResource(backgroundRes)
            }

            val icon = typedArray.getResourceId(
                R.styleable.ProgressButton_pbIcon,
                -1
            )
            if (icon != -1) {
                findViewById<ImageView>(R.id.progressButtonImageView)
                    .setImageDrawable(ContextCompat.getDrawable(context, icon))
            }

            val progressColor = typedArray.getResourceId(
                R.styleable.ProgressButton_pbProgressColor,
                -1
            )
            if (progressColor != -1) {
                // Before Lollipop the indeterminate drawable is wrapped, tinted and the unwrapped
                // result assigned back. From Lollipop on, a SRC_IN color filter recolors the
                // drawable's pixels while keeping their alpha.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    val wrapDrawable = DrawableCompat.wrap(
                        findViewById<ProgressBar>(R.id.progressButtonProgressBar).indeterminateDrawable
                    )
                    DrawableCompat.setTint(
                        wrapDrawable,
                        ContextCompat.getColor(
                            context,
                            progressColor
                        )
                    )
                    findViewById<ProgressBar>(R.id.progressButtonProgressBar).indeterminateDrawable =
                            DrawableCompat.unwrap(wrapDrawable)
                } else {
                    findViewById<ProgressBar>(R.id.progressButtonProgressBar)
                        .indeterminateDrawable
                        .setColorFilter(
                            context.getColorRes(progressColor),
                            PorterDuff.Mode.SRC_IN
                        )
                }
            }

            val rippleBackgroundRes = typedArray.getResourceId(
                R.styleable.ProgressButton_pbTouchRipple,
                -1
            )
            // With no pbTouchRipple the foreground falls back to the theme's
            // selectableItemBackground, resolved with references followed so that resourceId names
            // a drawable.
            val foreground = if (rippleBackgroundRes != -1) {
                ContextCompat.getDrawable(context, rippleBackgroundRes)
            } else {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(
                    R.attr.selectableItemBackground,
                    typedValue,
                    true
                )
                ContextCompat.getDrawable(context, typedValue.resourceId)
            }
            setForeground(foreground)

            findViewById<TextView>(R.id.progressButtonTextView).text = typedArray.getString(
                R.styleable.ProgressButton_pbText
            )

            val textColorRes = typedArray.getResourceId(
                R.styleable.ProgressButton_pbTextColor,
                -1
            )
            // getDimensionPixelSize converts the dimension to whole pixels, for example 16sp at a
            // scaled density of 2 gives 32. setTextSize then applies that value in px units, so it
            // is not scaled again.
            val textSizeRes = typedArray.getDimensionPixelSize(
                R.styleable.ProgressButton_pbTextSize,
                -1
            )
            val textAllCaps = typedArray.getBoolean(
                R.styleable.ProgressButton_pbAllCaps,
                true
            )
            if (textColorRes != -1) {
                findViewById<TextView>(R.id.progressButtonTextView)
                    .setTextColor(ContextCompat.getColor(context, textColorRes))
            }
            if (textSizeRes != -1) {
                setTextSize(textSizeRes)
            }
            findViewById<TextView>(R.id.progressButtonTextView).isAllCaps = textAllCaps

            // Recycling hands the array back to the system, so it has to come after the last read.
            typedArray.recycle()
        }
    }

    /**
     * Changes the current layoutParams in place; height is the first parameter.
     */
    fun setDimens(height: Int, width: Int) {
        layoutParams.height = height
        layoutParams.width = width
    }

    fun setText(text: String) {
        findViewById<ImageView>(R.id.progressButtonImageView).setVisible(
            false,
            true
        )
        findViewById<TextView>(R.id.progressButtonTextView).setVisible(
            true,
            true
        )
        findViewById<TextView>(R.id.progressButtonTextView).text = text
    }

    /**
     * Clearing the text to an empty string makes setLoading treat the image as the content to
     * hide.
     */
    fun setDrawable(drawable: Drawable) {
        findViewById<TextView>(R.id.progressButtonTextView).setVisible(
            false,
            true
        )
        findViewById<ImageView>(R.id.progressButtonImageView).setVisible(
            true,
            true
        )
        findViewById<TextView>(R.id.progressButtonTextView).text = ""
        findViewById<ImageView>(R.id.progressButtonImageView).setImageDrawable(drawable)
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        findViewById<TextView>(R.id.progressButtonTextView)
            .setTextColor(ContextCompat.getColor(context, colorRes))
        invalidate()
        requestLayout()
    }

    /**
     * Takes a resource id, so this overloads View.setBackground(Drawable) rather than overriding
     * it.
     */
    fun setBackground(backgroundRes: Int) {
        setBackgroundResource(backgroundRes)
    }

    /**
     * Does nothing for -1 or below Lollipop. Otherwise the id goes to setBackgroundResource, so it
     * may name a color or a drawable.
     */
    fun setBtnBackgroundColor(colorRes: Int) {
        if (colorRes != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundResource(colorRes)
        }
    }

    fun setBtnEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Disables the button while loading and shows the progress bar. The content it hides is the
     * image when the text is null or blank, and the text otherwise. After setDrawable the text is
     * empty, so setLoading(true) hides the image and setLoading(false) brings it back.
     */
    fun setLoading(loading: Boolean) {
        isEnabled = !loading

        findViewById<ProgressBar>(R.id.progressButtonProgressBar).setVisible(
            loading
        )
        if (findViewById<TextView>(R.id.progressButtonTextView).text.isNullOrBlank()) {
            findViewById<ImageView>(R.id.progressButtonImageView).setVisible(
                !loading,
                true
            )
        } else {
            findViewById<TextView>(R.id.progressButtonTextView).setVisible(
                !loading,
                true
            )
        }
    }

    /**
     * Uses pixel units because the size comes from getDimensionPixelSize.
     */
    private fun setTextSize(size: Int) {
        findViewById<TextView>(R.id.progressButtonTextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            size.toFloat()
        )
        invalidate()
        requestLayout()
    }
}
