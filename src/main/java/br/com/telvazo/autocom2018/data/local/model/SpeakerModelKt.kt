/*
 * Rebuilds a Speaker from a SpeakerModel, passing empty strings for its fifth and seventh
 * arguments.
 */
package br.com.telvazo.autocom2018.data.local.model

import br.com.telvazo.autocom2018.data.remote.models.Speaker

fun SpeakerModel.toModel() = Speaker(
    this.id,
    this.name,
    this.picture,
    this.company,
    "",
    this.isFav,
    ""
)
