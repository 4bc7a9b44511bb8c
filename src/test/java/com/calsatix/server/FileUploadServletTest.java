package com.calsatix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsatix.TestServer;
import com.calsatix.shared.SFParams;

import java.io.File;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Carga de archivos y sus tres URLs, como las arma el cliente. */
public class FileUploadServletTest {

	@Test
	public void uploadedFileIsServedAtEveryUrl() throws Exception {
		try (TestServer server = new TestServer()) {
			HttpResponse<String> answer = server.upload("/calsatix/fileuploadservlet", "upload", "C:\\docs\\mi foto.txt", "contenido uno",
					"filePrefix", "user_photo_1_1_ADMIN_");
			String body = answer.body();
			assertTrue(body.startsWith(SFParams.FILENAME_PREFIX) && body.endsWith(SFParams.FILENAME_SUFFIX), body);
			String key = body.substring(SFParams.FILENAME_PREFIX.length(), body.length() - SFParams.FILENAME_SUFFIX.length());
			// Sin ruta del navegador y sin espacios
			assertEquals("user_photo_1_1_ADMIN_mi_foto.txt", key);

			// uploadfiles/<clave> (getFileServeUrl y getFileViewURL con fileUploadPath=uploadfiles) y /fileserve
			assertEquals("contenido uno", server.get("/uploadfiles/" + key).body());
			assertEquals("contenido uno", server.get("/fileserve?blob-key=" + key).body());

			// La URL de carga del almacen responde solo la clave, y se sirve igual
			String blobKey = server.upload(SFBlobStoreServiceImpl.UPLOAD_URL, "sffile", "doc.txt", "contenido dos",
					"programId", "1", "foreignId", "2").body();
			assertTrue(blobKey.endsWith("_doc.txt"), blobKey);
			assertEquals("contenido dos", server.get("/fileserve?blob-key=" + blobKey).body());
			assertEquals("contenido dos", server.get("/uploadfiles/" + blobKey).body());

			// Una clave que no existe, o que sale de la carpeta, no se sirve
			assertEquals(404, server.get("/uploadfiles/no_existe.txt").statusCode());
			assertEquals(404, server.get("/fileserve?blob-key=../pom.xml").statusCode());
			assertEquals(404, server.get("/fileserve").statusCode());

			new File(FileUploadServlet.getFolder(), key).delete();
			new File(FileUploadServlet.getFolder(), blobKey).delete();
		}
	}
}
