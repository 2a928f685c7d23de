package br.com.telvazo.autocom2018.ui.base

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import br.com.telvazo.autocom2018.R

/**
 * Superclass of the app's screens. It overrides neither onOptionsItemSelected nor
 * onRequestPermissionsResult, because the subclasses declare those with differing nullability.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * The activity itself, for code that needs a Context.
     */
    val context: Context
        get() = this

    /**
     * Uses the layout's R.id.toolbar as the action bar. With showHomeAsUp the up arrow is shown
     * and closes the screen like the back button.
     */
    fun setToolbar(title: String, showHomeAsUp: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
        if (showHomeAsUp) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }
}
