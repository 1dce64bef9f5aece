/*
 * Copies launch parameters from the target activity's intent into its @Autowired fields when
 * ARouter injects it. For the int and boolean fields, the field's current value is the fallback,
 * so the field initializers act as defaults when an extra is missing. The two String fields take
 * whatever getStringExtra returns, which is null when the extra is absent.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.StringResolver;

public class ChargeWallPaperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on every inject call and only stored, since no
    // field here needs it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only called with a ChargeWallPaperActivity; any other target
    // throws ClassCastException.
    ChargeWallPaperActivity substitute = (ChargeWallPaperActivity)target;
    substitute.sourceType = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.sourceType);
    substitute.sourceTag = substitute.getIntent().getStringExtra(StringResolver.resolve(""));
    substitute.categoryId = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.categoryId);
    substitute.initialPosition = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.initialPosition);
    substitute.pageSource = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.pageSource);
    substitute.sortType = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.sortType);
    substitute.keyword = substitute.getIntent().getStringExtra(StringResolver.resolve(""));
    substitute.displayMode = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.displayMode);
    substitute.loadType = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.loadType);
    substitute.showType = substitute.getIntent().getIntExtra(StringResolver.resolve(""), substitute.showType);
    substitute.keepAlive = substitute.getIntent().getBooleanExtra(StringResolver.resolve(""), substitute.keepAlive);
  }
}
