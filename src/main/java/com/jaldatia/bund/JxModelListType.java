/*
 * Subclassing TypeToken keeps the List<JxModel> type argument, which b() returns for Gson; the
 * constructor ignores its argument.
 */
package com.jaldatia.bund;

import com.google.gson.reflect.TypeToken;
import com.jaldatia.model.JxModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 解析驾校列表（List<JxModel>）用的类型
 */
class JxModelListType extends TypeToken<List<JxModel>> {

	JxModelListType(BundJxItemActivity bundJxItemActivity) {
	}

	Type b() {
		return getType();
	}
}
