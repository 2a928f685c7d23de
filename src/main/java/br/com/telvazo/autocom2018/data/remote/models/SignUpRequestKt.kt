/*
 * Turns a sign-up request into named multipart form parts, one text part per field.
 */
package br.com.telvazo.autocom2018.data.remote.models

import okhttp3.MultipartBody
import okhttp3.RequestBody

fun SignUpRequest.toMap(): Map<String, RequestBody> {
    val map = LinkedHashMap<String, RequestBody>()

    // Null becomes an empty part, so each key is always present.
    fun addToMap(key: String, value: String?) {
        map.put(key, RequestBody.create(MultipartBody.FORM, value ?: ""))
    }

    addToMap("name", name)
    addToMap("email", email)
    addToMap("phone", phone)
    addToMap("company", company)
    addToMap("job", job)
    addToMap("segment", segment)
    addToMap("password", password)

    return map.toMap()
}
