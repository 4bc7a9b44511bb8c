/*
 * Saves an email through PmEmail with the mail API URL pointing at /mailserver on a local
 * TestServer. Then it looks in MailServerServlet.MAILBOX for a file holding that subject. With the
 * URL empty, saving must fail and leave the stored count at one.
 */
package com.calsatix.server.sf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsatix.TestDb;
import com.calsatix.TestServer;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoEmail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import mail.MailServerServlet;

import org.junit.jupiter.api.Test;

/** Guardar un correo lo entrega al servidor de correo (el sustituto local, que lo guarda). */
public class PmEmailTest {

	private BmoEmail email(String subject) throws Exception {
		BmoEmail bmoEmail = new BmoEmail();
		bmoEmail.getTo().setValue("cliente@mail.example");
		bmoEmail.getFrom().setValue("sistema@mail.example");
		bmoEmail.getSubject().setValue(subject);
		bmoEmail.getBody().setValue("Mensaje de prueba");
		// User 1 is set as the email's user.
		bmoEmail.getUserId().setValue(1);
		return bmoEmail;
	}

	@Test
	public void savedEmailIsHandedToTheMailServer() throws Exception {
		SFParams sFParams = TestDb.login();
		PmEmail pmEmail = new PmEmail(sFParams);
		try (TestServer server = new TestServer()) {
			// The URL goes into this session's in-memory config, so only calls made with this
			// sFParams use it.
			sFParams.getBmoSFConfig().getMailServerAPI().setValue(server.url("/mailserver"));
			// nanoTime makes the subject unique, so files left in the mailbox by earlier runs
			// cannot satisfy the check.
			String subject = "Prueba " + System.nanoTime();
			BmUpdateResult result = pmEmail.save(email(subject), new BmUpdateResult());
			assertFalse(result.hasErrors(), result.errorsToString());
			File[] kept = MailServerServlet.MAILBOX.listFiles();
			// A file that cannot be read counts as no match.
			assertTrue(Arrays.stream(kept).anyMatch(f -> {
				try { return Files.readString(f.toPath()).contains("subject: " + subject); } catch (Exception e) { return false; }
			}));

			// Sin servidor de correo no se envia ni se guarda
			sFParams.getBmoSFConfig().getMailServerAPI().setValue("");
			assertTrue(pmEmail.save(email("Otra"), new BmUpdateResult()).hasErrors());
			// The count of one assumes an empty email table at the start: the first email was
			// stored and the failed one was not.
			assertEquals(1, pmEmail.count(null, null, ""));
		}
	}
}
