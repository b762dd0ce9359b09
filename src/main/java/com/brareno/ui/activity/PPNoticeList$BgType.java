package com.brareno.ui.activity;

/**
 * Which corners of a row are rounded, based on its position in the list.
 */
enum PPNoticeList$BgType {
  TOP,
  NONE,
  BOTH,
  BOTTOM;
}
