/*
 * Captures the generic type List<ChinaMobileMusicModel> so that Gson builds typed elements.
 * MyBoxCallback creates one of these for each parse.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.ChinaMobileMusicModel;

import java.util.List;

/** ChinaMobileMusicModel 列表的泛型类型标记。 */
class MobileModelListType extends com.google.gson.reflect.TypeToken<List<ChinaMobileMusicModel>> {
    final MyBoxCallback owner;
    MobileModelListType(MyBoxCallback callback) { owner = callback; }
}
