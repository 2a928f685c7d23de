/*
 * Enumerates the navigation drawer entries, each with a title string resource and optional icon,
 * "new", exhibitor and active flags. DrawerAdapter reads these to build rows. The flags are var
 * properties on enum singletons, so a change made anywhere is seen by every later reader in the
 * process.
 */
package br.com.telvazo.autocom2018.ui.home.drawer

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.content.res.AppCompatResources

import br.com.telvazo.autocom2018.R
import br.com.telvazo.boticarioconsultor.utils.extensions.str

enum class DrawerItems(
        private val stringRes: Int,
        var drawableRes: Int? = null,
        var isNew: Boolean = false,
        var isExhibitor: Boolean = false,
        var isActive: Boolean = true
    ) {
    FEED(stringRes = R.string.drawer_item_feed, isNew = true),
    LECTURES(stringRes = R.string.drawer_item_lectures),
    SPEAKERS(stringRes = R.string.drawer_item_speakers),
    EXHIBITORS(stringRes = R.string.drawer_item_exhibitors),
    MAP(stringRes = R.string.drawer_item_map),
    ACCREDITATION(stringRes = R.string.drawer_item_accreditation),
    NOTIFICATIONS(stringRes = R.string.drawer_item_notifications, isNew = true),
    GALLERY(stringRes = R.string.drawer_item_gallery),
    SELFIE(stringRes = R.string.drawer_item_selfie, isNew = true),
    DEVELOPMENT(stringRes = R.string.drawer_item_development),
    SCANNER(stringRes = R.string.drawer_item_scanner, isExhibitor = true);

    /**
     * The result of str for stringRes is passed as the argument of the shared drawer_item_format
     * string, so every title goes through the same format.
     */
    fun getString(context: Context) = context.getString(R.string.drawer_item_format, context.str(stringRes))
    /**
     * The "new" label goes through the same drawer_item_format wrapper as the titles.
     */
    fun getNewLabel(context: Context) = context.getString(R.string.drawer_item_format, context.str(R.string.drawer_item_new))

    /**
     * Returns null when drawableRes is null. None of the constants here sets one, so it returns
     * null unless drawableRes is assigned at runtime.
     */
    fun getDrawable(context: Context): Drawable? = drawableRes?.let { AppCompatResources.getDrawable(context, it) }

    /**
     * Because the id comes from ordinal, reordering or inserting constants changes the ids of
     * those that follow.
     */
    val id: Long get() = this.ordinal.toLong()
}
