@file:JvmName("MediaFiles")

package br.com.telvazo.autocom2018.utils.helpers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Writes a camera thumbnail as a JPEG into the cache folder. Used by the media helpers, which work
 * without a FileProvider.
 */
internal fun Context.saveToCacheFile(bitmap: Bitmap): File {
    val file = File(cacheDir, "media_${System.currentTimeMillis()}.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/**
 * Copies the content behind uri into the cache folder; the file extension follows mimeType.
 * Throws an IOException when the content can't be read.
 */
internal fun Context.copyToCacheFile(uri: Uri, mimeType: String?): File {
    val extension = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "tmp"
    val file = File(cacheDir, "media_${System.currentTimeMillis()}.$extension")
    val input = contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
    return file
}
