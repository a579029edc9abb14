/*
 * Gson type token for JsonPager<SystemMessageEntity>, the same type SystemMessageListTypeToken
 * captures.
 */
package com.symetro.ui;

import com.symetro.entity.JsonPager;
import com.symetro.entity.SystemMessageEntity;
import com.google.gson.reflect.TypeToken;

class SystemMessageDeleteTypeToken extends
		TypeToken<JsonPager<SystemMessageEntity>> {
}
