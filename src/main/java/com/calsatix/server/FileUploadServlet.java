/*
 * Stores uploaded files in one folder on disk and serves them back by key. doPost passes the
 * upload part and an optional filePrefix to store, which sanitises the name into a key and copies
 * the bytes; the reply wraps that key in SFParams markers. doGet takes the key from the path after
 * the servlet mapping, and serve streams the matching file. getFolder reads the settings on every
 * call and creates the folder if missing, so both directions use the same location.
 */
package com.calsatix.server;

import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;

import jakarta.servlet.ServletContext;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.Part;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Archivos subidos: los guarda en la carpeta fileUploadPath y los sirve en uploadfiles/<clave>.
 * POST (partes "upload" y "filePrefix") responde la clave entre FILENAME_PREFIX y FILENAME_SUFFIX.
 */
public class FileUploadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	public static File getFolder() throws IOException {
		try {
			File folder = new File(SFServerUtil.loadSettings().getFileUploadPath());
			folder.mkdirs();
			return folder;
		} catch (SFException e) {
			// Settings errors are rethrown as IOException, so callers only handle I/O failures.
			throw new IOException(e.getMessage());
		}
	}

	/** Guarda el archivo con la clave prefijo + nombre, solo con letras, numeros, punto, _ y -. */
	public static String store(Part part, String prefix) throws IOException {
		String name = part.getSubmittedFileName();
		// Keeps only the text after the last slash or backslash, dropping any client path. With
		// neither present, -1 + 1 keeps the whole name.
		name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		// Each character outside letters, digits, dot, _ and - becomes _. For example, prefix 12_
		// and name "mi foto.png" give 12_mi_foto.png. A second upload with the same key replaces
		// the first file.
		String key = (prefix + name).replaceAll("[^A-Za-z0-9._-]", "_");
		Files.copy(part.getInputStream(), new File(getFolder(), key).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return key;
	}

	public static void serve(String key, HttpServletResponse response, ServletContext servletContext) throws IOException {
		// Keys must use the same character set that store produces. A missing or non-matching key,
		// or a name that is not a regular file, gets a 404.
		File file = (key == null || !key.matches("[A-Za-z0-9._-]+")) ? null : new File(getFolder(), key);
		if (file == null || !file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "Archivo no encontrado: " + key);
			return;
		}
		// The container guesses the MIME type from the key's extension; a generic binary type is
		// used when it is unknown.
		String contentType = servletContext.getMimeType(key);
		response.setContentType(contentType == null ? "application/octet-stream" : contentType);
		response.setContentLengthLong(file.length());
		Files.copy(file.toPath(), response.getOutputStream());
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String prefix = request.getParameter("filePrefix");
		String key = store(request.getPart("upload"), prefix == null ? "" : prefix);
		response.setContentType("text/html");
		response.getWriter().print(SFParams.FILENAME_PREFIX + key + SFParams.FILENAME_SUFFIX);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String path = request.getPathInfo();
		// getPathInfo starts with a slash, which is stripped to get the key. A request to the bare
		// mapping has no path and gets a 404.
		serve(path == null ? null : path.substring(1), response, getServletContext());
	}
}
