// Sustituto local del servidor de correo (la API de correo de la Configuracion): no envia nada;
// guarda cada correo que recibe como un archivo de texto en la carpeta "mailbox".
package mail;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MailServerServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	public static final File MAILBOX = new File("mailbox");

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		String message = "";
		for (String name : new String[] {"to", "toname", "cp", "replyto", "from", "fromname", "subject", "body", "fixedbody"})
			message += name + ": " + (request.getParameter(name) == null ? "" : request.getParameter(name)) + "\n";
		MAILBOX.mkdirs();
		Files.write(new File(MAILBOX, System.nanoTime() + ".txt").toPath(), message.getBytes(StandardCharsets.UTF_8));
		response.setContentType("text/plain");
		response.getWriter().print("OK");
	}
}
