/*
 * Copies a file to another path, creating missing parent directories first and overwriting any
 * existing target.
 */
package cn.edu.telvora.basic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具
 */
public class FileUtil {

	public FileUtil() {
	}

	/** 复制文件（覆盖），目标目录不存在时创建 */
	public void copyFile(String src, String dest) throws IOException {
		File to = new File(dest);
		// getParentFile is null for a bare file name, which resolves against the working
		// directory.
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		Files.copy(new File(src).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
