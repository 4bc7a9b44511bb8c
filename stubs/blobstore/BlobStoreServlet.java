// Sustituto local del almacen de archivos (blob store) de la nube que usaban las listas de
// archivos: recibe la parte "sffile" en la URL que entrega SFBlobStoreService.getUploadUrl,
// responde la clave, y sirve el archivo en /fileserve?blob-key=<clave>. Guarda en la misma
// carpeta que FileUploadServlet (fileUploadPath).
package blobstore;

import com.calsatix.server.FileUploadServlet;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public class BlobStoreServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String key = FileUploadServlet.store(request.getPart("sffile"), System.currentTimeMillis() + "_");
		response.setContentType("text/html");
		response.getWriter().print(key);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		FileUploadServlet.serve(request.getParameter("blob-key"), response, getServletContext());
	}
}
