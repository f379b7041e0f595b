package com.jallenia.base.data.bean

/** The report plan; no field of it is read yet. */
class ReportBean
