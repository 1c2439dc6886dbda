package com.meltevel.gallerylock.util;

import android.content.Context;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public final class MailSender
{
	private static Context context = null;
  static String smtpUser = "";
  static String smtpPassword = "";
	public SettingsStore settings;
	
	private Multipart multipart;

	public MailSender(Context context) 
	{
		this.context = context;
		
		settings = new SettingsStore(context);
		
		this.multipart = new MimeMultipart();
  
    try {
    	// "user,password"; a setting (system property) may give them in the same form
    	String auth = System.getProperty("gallerylock.smtp.auth", settings.getSmtpAuth());
  		smtpUser = auth.split(",")[0];
    	smtpPassword = auth.split(",")[1];
    } catch(Exception e) {
    	e.printStackTrace();
    	throw e;
    }

	}
	
	public static boolean sendMail(String subject, String message, String recipient) {

		boolean sendSuccess = false;
		
		// Create properties for the Session
    Properties props = System.getProperties();

    props.put("mail.transport.protocol", "smtp");
    // The server comes from settings (system properties), by default the one named below
    props.put("mail.smtp.port", Integer.getInteger("gallerylock.smtp.port", 25));  
    props.put("mail.smtp.auth", "true");
    props.put("mail.smtp.starttls.enable", "true");
    props.put("mail.smtp.starttls.required", "true");

    // Get a new Session object
    Session session = Session.getDefaultInstance(props);

    // Construct the mail message
    MimeMessage mesg = new MimeMessage(session);

    Transport t = null;
    try {
			// Set message content
	    mesg.setFrom(new InternetAddress("noreply@mailer.example"));
	    mesg.setRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
	    mesg.setSubject(subject);
	    mesg.setContent(message, "text/html; charset=utf-8");

	    // Get the Transport object.
      t = session.getTransport();
	
      // Connect to Amazon SES using the SMTP username and password
      t.connect(System.getProperty("gallerylock.smtp.host", "email-smtp.us-east-1.amazonaws.com"), smtpUser, smtpPassword);
      
      // Send the message
	    t.sendMessage(mesg, mesg.getAllRecipients());
	      
	    sendSuccess = true;
	    
    } catch (AddressException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
    	if (t != null) {
  		  try {
    		  t.close();
    		} catch (MessagingException e) {
    			e.printStackTrace();
    		}
    	}
    }
		
		
	  return sendSuccess;
	}

	
}
