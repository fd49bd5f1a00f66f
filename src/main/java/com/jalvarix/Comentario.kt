package com.jalvarix

// Modelo para cada comentario
data class Comentario(
    val usuario: String,
    val comentario: String,
    val verificado: Boolean
)
