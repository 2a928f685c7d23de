/*
 * Converts a stored ExhibitorModel back into an Exhibitor, copying every field except boxId and
 * moving id first.
 */
package br.com.telvazo.autocom2018.data.local.model

import br.com.telvazo.autocom2018.data.remote.models.Exhibitor

fun ExhibitorModel.toModel() = Exhibitor(
    this.id,
    this.name,
    this.street,
    this.stand,
    this.phone,
    this.email,
    this.favorite,
    this.visited,
    this.picture,
    this.website,
    this.notes
)
