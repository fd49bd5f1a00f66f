/*
 * Holds one video's author, media URLs, comments, share link and like state.
 */
package com.jalvarix

/**
 * Only likes and liked are var, so they can change after creation.
 */
data class VideoItem(
    val id: Int,
    val usuario: String,
    val foto_perfil: String,
    val descripcion: String,
    val video_url_mc: String,
    val video_url: String,
    var likes: Int,
    val comentarios: List<Comentario>,
    val link_compartir: String,
    var liked: Boolean,
    val correo_autor: String
)
