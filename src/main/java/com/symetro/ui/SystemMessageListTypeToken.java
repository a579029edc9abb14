/*
 * Subclass that keeps JsonPager<SystemMessageEntity> for Gson when SystemMessageActivity parses
 * list responses.
 */
package com.symetro.ui;

import com.symetro.entity.JsonPager;
import com.symetro.entity.SystemMessageEntity;
import com.google.gson.reflect.TypeToken;

class SystemMessageListTypeToken extends
		TypeToken<JsonPager<SystemMessageEntity>> {
}
