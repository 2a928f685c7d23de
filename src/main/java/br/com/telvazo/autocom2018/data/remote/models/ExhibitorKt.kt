/*
 * Converts an ExhibitorResponse into an Exhibitor, renaming logo to picture, url to website and
 * visted to visited.
 */
@file:JvmName("ExhibitorKt")

package br.com.telvazo.autocom2018.data.remote.models

fun ExhibitorResponse.toModel(): Exhibitor {
    val id = this.id
    val name = this.name
    val street = this.street
    val stand = this.stand
    val picture = this.logo
    val phone = this.phone
    val email = this.email
    val favorite = this.favorite
    val visited = this.visted
    val website = this.url
    val notes = this.notes

    // Arguments are positional, so their order must keep matching the Exhibitor constructor.
    return Exhibitor(id, name, street, stand, phone, email, favorite, visited, picture, website, notes)
}
