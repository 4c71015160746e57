/*
 * Declares two suspend lookups, one for the ads of a place given its id and one for the list of
 * menu links, each wrapped in ApiResult.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Ad;
import app.model.MenuLink;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface MenuRepository {
	
	public abstract Object get(String placeId, Continuation<? super ApiResult<List<Ad>>> $completion);
	
	public abstract Object getMenuLinks(Continuation<? super ApiResult<List<MenuLink>>> $completion);
}
