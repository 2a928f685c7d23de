/*
 * Enumerates exhibitor list views, each with a label resource read by getName and a header flag.
 * getType maps a constant name back to its value, returning EXHIBITORS when nothing matches
 * exactly.
 */
package br.com.telvazo.autocom2018.data.repositories

import android.content.Context

import br.com.telvazo.autocom2018.R
import br.com.telvazo.boticarioconsultor.utils.extensions.str

enum class ExhibitorsType(private val typeName: Int, private val hasHeader: Boolean) {
    EXHIBITORS(R.string.exhibitors_exhibitors, true),
    FAVORITES(R.string.exhibitors_favorites, false),
    VISITED(R.string.exhibitors_visited, false),
    ANNOTATIONS(R.string.exhibitors_annotations, false);

    fun getName(context: Context) = context.str(typeName)

    companion object {
        fun getType(typeName: String) = values().find { it.name == typeName } ?: EXHIBITORS
    }
}
