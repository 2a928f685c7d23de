package br.com.telvazo.boticarioconsultor.utils.extensions

import android.content.Context
import android.support.annotation.StringRes

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.ui.base.ObjBoxEntity

import io.objectbox.Box
import io.objectbox.Property
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** The string resource's text. */
fun Context.str(@StringRes id: Int): String = getString(id)

/**
 * Subscribes on the io scheduler and delivers the result or error on the main thread.
 */
fun <T> Single<T>.singleSubscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
}

/**
 * Reformats a date from the pattern from to the pattern to, in the pt-BR locale (month names in
 * Portuguese). A text that does not match from is returned unchanged.
 */
fun String.changeDateFormat(from: String, to: String): String {
    val locale = Locale(Constants.LANGUAGE_PT, Constants.COUNTRY_BR)
    return try {
        SimpleDateFormat(to, locale).format(SimpleDateFormat(from, locale).parse(this))
    } catch (e: ParseException) {
        this
    }
}

/**
 * A duration in minutes as short text: "45min", "2h" or "1h30min".
 */
fun Int.leftTime(): String {
    val hours = this / 60
    val minutes = this % 60
    return when {
        hours == 0 -> "${minutes}min"
        minutes == 0 -> "${hours}h"
        else -> "${hours}h${minutes}min"
    }
}

/**
 * Puts the entity over the stored row with the same server id, or as a new row when there is
 * none. Returns the entity's server id.
 */
fun <T : ObjBoxEntity> Box<T>.insertOrUpdate(entity: T): String {
    @Suppress("UNCHECKED_CAST")
    val existing = query().equal(entity.getPropertyId() as Property<T>, entity.getServerId()).build().findFirst()
    entity.setObjectBoxId(existing?.getObjectBoxId() ?: 0)
    put(entity)
    return entity.getServerId()
}
