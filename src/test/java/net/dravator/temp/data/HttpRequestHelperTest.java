/*
 * Checks that page 1 of news column 101 comes from the cache when offline. The titles are fetched
 * online, then the network flag is turned off and the server's news are cleared. The same titles,
 * in the same order, must come back.
 */
package net.dravator.temp.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.AppTestCase;
import net.dravator.temp.bean.NewsModel;

import org.junit.Test;

public class HttpRequestHelperTest extends AppTestCase {

	private static List<String> titles(int pageNo) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "News/getnewslist");
		params.put("mid", 101);
		params.put("pageSize", "15");
		params.put("pageNo", pageNo);
		List<String> titles = new ArrayList<String>();
		for (NewsModel news : HttpRequestHelper.getNewsModleList(params)) {
			titles.add(news.getTitle());
		}
		return titles;
	}

	@Test
	public void readsTheCachedListWithoutANetwork() {
		List<String> online = titles(1);
		app.setHasNetWork(false);
		// With the server's news gone, an equal list can only come from what the first call
		// cached.
		server.clear("news");
		assertEquals(online, titles(1));
	}
}
