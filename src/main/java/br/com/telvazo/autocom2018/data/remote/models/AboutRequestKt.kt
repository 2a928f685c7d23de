/*
 * Turns an AboutRequest into a map from field name to a text RequestBody with the
 * MultipartBody.FORM media type, which is the shape of a multipart part map.
 */
@file:JvmName("AboutRequestKt")

package br.com.telvazo.autocom2018.data.remote.models

import okhttp3.MultipartBody
import okhttp3.RequestBody

fun AboutRequest.toMap(): Map<String, RequestBody> {
    val map = mutableMapOf<String, RequestBody>()
    fun addToMap(key: String, value: String?){
        val requestBody = RequestBody.create(MultipartBody.FORM, value ?: "")
        map.put(key,requestBody)
    }
    addToMap("name", name)
    addToMap("email", email)
    addToMap("phone", phone)
    addToMap("company", company)
    addToMap("job", job)
    addToMap("segment", segment)
    // toMap copies the mutable map, so the caller gets a read-only map.
    return map.toMap()
}
