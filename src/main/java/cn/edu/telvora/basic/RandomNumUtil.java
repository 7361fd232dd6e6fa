/*
 * Builds a four-digit captcha: each instance draws a JPEG of random digits over noise lines and
 * keeps both the image bytes and the digit string. Instance() is the only way to make one, so each
 * call gives a fresh code; getImage gives the picture and getString the text to compare against.
 * Digits and colors come from SecureRandom.
 */
package cn.edu.telvora.basic;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * 验证码：4位数字及其JPEG图片
 */
public class RandomNumUtil {
	private static final int WIDTH = 80, HEIGHT = 26, LENGTH = 4;
	private final Random random = new SecureRandom();
	private ByteArrayInputStream image;
	private String str;

	static {
		// 服务器上无显示设备
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
	}

	private RandomNumUtil() {
		BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(240, 240, 240));
		g.fillRect(0, 0, WIDTH, HEIGHT);
		// 干扰线
		for (int i = 0; i < 20; i++) {
			// Noise colors fall in 150-219, lighter than the digit colors in 20-129, so the digits
			// stay readable.
			g.setColor(randomColor(150, 220));
			int x = random.nextInt(WIDTH), y = random.nextInt(HEIGHT);
			g.drawLine(x, y, x + random.nextInt(12), y + random.nextInt(12));
		}
		g.setFont(new Font(Font.SERIF, Font.BOLD, 20));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			String ch = String.valueOf(random.nextInt(10));
			sb.append(ch);
			g.setColor(randomColor(20, 130));
			// Digits are 13 px apart from x=12, so the fourth starts at x=51 inside the 80 px
			// width; y=20 is the baseline.
			g.drawString(ch, 13 * i + 12, 20);
		}
		g.dispose();
		str = sb.toString();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The stream is the same object on every getImage call, so its bytes can be read
			// through only once per instance.
			ImageIO.write(img, "JPEG", out);
			image = new ByteArrayInputStream(out.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException("验证码图片生成失败", e);
		}
	}

	/** 每次返回新实例（各自的验证码） */
	public static RandomNumUtil Instance() {
		return new RandomNumUtil();
	}

	public ByteArrayInputStream getImage() {
		return image;
	}

	public String getString() {
		return str;
	}

	private Color randomColor(int from, int to) {
		// nextInt(to - from) gives 0 to to-from-1, so each channel falls in [from, to); to must
		// exceed from.
		return new Color(from + random.nextInt(to - from), from + random.nextInt(to - from), from + random.nextInt(to - from));
	}
}
