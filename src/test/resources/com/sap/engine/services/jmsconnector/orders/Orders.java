package orders;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet of the test's web application (JmsQueueServletNodeTest): sends the texts of the parameter text, one
 * message each, through the factory of its resource-ref to the queue of its resource-env-ref (or to the queue the
 * parameter to names), then receives as many and answers with their texts and the connection's class.
 */
public class Orders extends HttpServlet {
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException {
    try {
      InitialContext naming = new InitialContext();
      QueueConnectionFactory factory = (QueueConnectionFactory) naming.lookup("java:comp/env/OrderQueueFactory");
      QueueConnection connection = factory.createQueueConnection();
      try {
        QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        String to = request.getParameter("to");
        Queue queue = to != null ? session.createQueue(to) : (Queue) naming.lookup("java:comp/env/OrderQueue");
        QueueSender sender = session.createSender(queue);
        String[] texts = request.getParameter("text").split(",");
        for (String text : texts) {
          sender.send(session.createTextMessage(text));
        }
        connection.start();
        QueueReceiver receiver = session.createReceiver(queue);
        StringBuilder received = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
          TextMessage message = (TextMessage) receiver.receive(60000);
          received.append(i == 0 ? "" : ",").append(message == null ? "none" : message.getText());
        }
        response.getWriter().print("received " + received + " through " + connection.getClass().getName());
      } finally {
        connection.close();
      }
    } catch (JMSException | NamingException e) {
      response.setStatus(500);
      response.getWriter().print("failed " + e);
    }
  }
}
