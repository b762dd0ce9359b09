package com.brareno.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brareno.ui.R;

/**
 * 헤더가 없는 업적 정보 화면.
 */
public class PPAchievementInfoNoHeader extends PPAchievementInfo {

  public PPAchievementInfoNoHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Called from the base constructor, so this layout is inflated instead of the default one.
   */
  @Override
  protected int getLayoutId() {
    return R.layout.pp_achievement_layout_no_header;
  }

  /**
   * Overridden so that no title text is set.
   */
  @Override
  public void setTotalGameCount(long count) {
    // 헤더가 없으므로 제목을 설정하지 않는다.
  }

}
