package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/**
 * Stand-in for the tab indicator library's indicator interface; a navigator lays an indicator
 * that is a view over its titles.
 */
interface IPagerIndicator
