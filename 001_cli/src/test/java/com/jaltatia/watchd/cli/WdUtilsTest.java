/*
 * Checks WdUtils's word conversions for service class, service type and environment-file mode.
 * Each enum constant must go to its word and back to itself, a few sample words must map to known
 * constants, and unknown words must raise IllegalArgumentException.
 */
package com.jaltatia.watchd.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import com.jaltatia.watchd.jft.SvcClassEnum;
import com.jaltatia.watchd.jft.SvcTypeEnum;
import com.jaltatia.watchd.jft.WdEnvFileModeEnum;

public class WdUtilsTest {

	@Test
	public void everyConstantGoesToItsWordAndBack() {
		for (SvcClassEnum c : SvcClassEnum.values())
			assertEquals(c, WdUtils.strToSvcClass(WdUtils.svcClassToStr(c)));
		for (SvcTypeEnum t : SvcTypeEnum.values())
			assertEquals(t, WdUtils.strToSvcType(WdUtils.svcTypeToStr(t)));
		for (WdEnvFileModeEnum m : WdEnvFileModeEnum.values())
			assertEquals(m, WdUtils.strToWdEnvFileMode(WdUtils.WdEnvFileModeToStr(m)));
		assertEquals(SvcClassEnum.WD_OPTIONAL_FULL, WdUtils.strToSvcClass("optional_full"));
		assertEquals(SvcTypeEnum.WD_LINUX_SVC, WdUtils.strToSvcType("linux"));
		assertEquals(WdEnvFileModeEnum.ADD, WdUtils.strToWdEnvFileMode("add"));
	}

	@Test
	public void unknownWordsAreRejected() {
		// Matching is case-sensitive: Required and SET are refused, while lowercase words such as
		// add and optional_full are accepted.
		assertThrows(IllegalArgumentException.class, () -> WdUtils.strToSvcClass("Required"));
		assertThrows(IllegalArgumentException.class, () -> WdUtils.strToSvcType("service"));
		assertThrows(IllegalArgumentException.class, () -> WdUtils.strToWdEnvFileMode("SET"));
	}
}
