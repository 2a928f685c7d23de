/*
 * Maps ExhibitorNoteResponse to ExhibitorNote, passing note and files through as they are.
 */
@file:JvmName("ExhibitorNoteKt")

package br.com.telvazo.autocom2018.data.remote.models

fun ExhibitorNoteResponse.toModel(): ExhibitorNote {
    return ExhibitorNote(this.note, this.files)

}
