/*
 * Immutable service knowledge entry that pairs a type code with its text content.
 */
package com.jallenia.weather.melancholic.entity

data class ServiceKnowledgeEntity(
    val type:Int,
    val content:String
)
