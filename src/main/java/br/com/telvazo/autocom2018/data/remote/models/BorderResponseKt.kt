@file:JvmName("BorderResponseKt")

package br.com.telvazo.autocom2018.data.remote.models

import br.com.telvazo.autocom2018.data.Frame

/**
 * picture becomes Frame.frameUrl; name is not carried over.
 */
fun BorderResponse.toModel() = Frame(
        frameUrl = picture,
        logoUrl = logo,
        id = id
)
