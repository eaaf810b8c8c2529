package com.talnevio.ring.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talnevio.ring.model.PushMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PushMsgHelperTest {

	private static PushMessageModel message(String phone, String content) {
		PushMessageModel message = new PushMessageModel();
		message.setPhone(phone);
		message.setContent(content);
		message.setType("MESSAGE");
		message.setIsRead(false);
		return message;
	}

	private static Set<String> contents(List<PushMessageModel> messages) {
		Set<String> set = new HashSet<String>();
		for (PushMessageModel m : messages) {
			set.add(m.getContent());
		}
		return set;
	}

	@Test
	public void storesMessagesPerMobileAndMarksThemRead() {
		PushMsgHelper helper = new PushMsgHelper(RuntimeEnvironment.getApplication());
		helper.insertRelation(message("13812345678", "mine"));
		helper.insertRelation(message("13300001111", "other"));
		helper.insertRelation(message("", "everyone"));

		List<PushMessageModel> mine = helper.queryPushMsgByMobile("13812345678");
		assertEquals(new HashSet<String>(Arrays.asList("mine", "everyone")), contents(mine));
		assertEquals(new HashSet<String>(Arrays.asList("everyone")),
				contents(helper.queryPushMsgByMobile("")));

		PushMessageModel first = mine.get(0);
		assertFalse(first.getIsRead());
		first.setIsRead(true);
		helper.updateRelation(first);
		for (PushMessageModel m : helper.queryPushMsgByMobile("13812345678")) {
			assertEquals(m.getId() == first.getId(), m.getIsRead());
		}

		helper.deleteRelation(String.valueOf(first.getId()));
		assertEquals(1, helper.queryPushMsgByMobile("13812345678").size());
		assertEquals(new HashSet<String>(Arrays.asList("other", "everyone")),
				contents(helper.queryPushMsgByMobile("13300001111")));
	}
}
