package com.talnevio.ring.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talnevio.ring.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

	@Test
	public void storesTheLoggedInUserReadsItBackAndClearsIt() {
		UserHelper helper = new UserHelper(RuntimeEnvironment.getApplication());
		UserInfo user = new UserInfo();
		user.setMobile("13812345678");
		user.setToken("token-1");
		user.setHeadImg("http://img.example/head.png");
		user.setNickname("小明");
		helper.insertRelation(user);

		UserInfo stored = helper.queryUserInfo();
		assertEquals("13812345678", stored.getMobile());
		assertEquals("token-1", stored.getToken());
		assertEquals("http://img.example/head.png", stored.getHeadImg());
		assertEquals("小明", stored.getNickname());

		helper.clearUserInfo();
		assertNull(helper.queryUserInfo());
	}
}
