/*
 * Renders ErrorBlock through a mock injector whose request context holds error.message, then
 * checks what the block prints on the injector's writer.
 */
package org.apache.hadoop.yarn.server.resourcemanager.webapp;

import static org.mockito.Mockito.inOrder;

import com.google.inject.Injector;

import java.io.PrintWriter;

import org.apache.hadoop.yarn.webapp.Controller;
import org.apache.hadoop.yarn.webapp.test.WebAppTests;
import org.junit.Test;
import org.mockito.InOrder;

public class ErrorBlockTest {
  @Test
  public void writesErrorMessageAsParagraph() throws Exception {
    Injector injector = WebAppTests.createMockInjector(this);
    injector.getInstance(Controller.RequestContext.class).set("error.message", "no such app");
    injector.getInstance(ErrorBlock.class).renderPartial();
    WebAppTests.flushOutput(injector);
    PrintWriter out = WebAppTests.getPrintWriter(injector);
    // InOrder requires the paragraph opening to be printed before the message; other prints may
    // fall between.
    InOrder order = inOrder(out);
    order.verify(out).print("<p");
    order.verify(out).print("no such app");
  }
}
