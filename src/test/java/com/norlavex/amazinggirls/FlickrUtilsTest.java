package com.norlavex.amazinggirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norlavex.hotgirlwallpaper.util.FlickrUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flickrstub.FlickrServer;

@RunWith(RobolectricTestRunner.class)
public class FlickrUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FlickrServer flickr;

	@After
	public void stopStandIn() {
		if (flickr != null) {
			flickr.stop();
		}
	}

	@Test
	public void getLinkOfPagePagesByPerPage() throws Exception {
		for (int i = 0; i < FlickrUtils.PER_PAGE + 1; i++) {
			ImageIO.write(new BufferedImage(10 + i, 20, BufferedImage.TYPE_INT_RGB), "png",
					new File(folder.getRoot(), String.format("p%02d.png", i)));
		}
		flickr = TestSupport.startStandIn(folder.getRoot());

		ArrayList<ImageItem> first = FlickrUtils.getLinkOfPage(1);
		assertEquals(FlickrUtils.PER_PAGE, first.size());
		ImageItem item = first.get(1);
		assertEquals("p01.jpg", item.getTitle());
		assertEquals(flickr.getBase() + "/photos/p01.png", item.getUrl());
		assertTrue(item.getUrlThumb().startsWith(flickr.getBase() + "/1/2_"));
		assertEquals(11, item.getWidth());
		assertEquals(20, item.getHeight());

		ArrayList<ImageItem> rest = FlickrUtils.getLinkOfPage(2);
		assertEquals(1, rest.size());
		// The extra image is the only one on page 2.
		assertEquals("p30.jpg", rest.get(0).getTitle());
	}

	@Test
	public void getLinkOfPageGivesAnEmptyListOnAFailStat() throws Exception {
		flickr = TestSupport.startStandIn(folder.getRoot());
		assertTrue(FlickrUtils.getLinkOfPage(1).isEmpty());
		ImageIO.write(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", folder.newFile("p.png"));
		assertEquals(1, FlickrUtils.getLinkOfPage(1).size());
	}

	@Test
	public void md5GivesTheLowercaseHexDigest() {
		// The expected value is the standard MD5 test vector for "a", in lowercase hex.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", FlickrUtils.MD5("a"));
	}
}
