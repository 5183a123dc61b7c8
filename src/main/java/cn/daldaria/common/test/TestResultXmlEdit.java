package cn.daldaria.common.test;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Builds a JUnit XML report (one testsuite of testcases) and writes it to the file on finish.
 */
public class TestResultXmlEdit {
    private final File mFile;
    private Document mDocument;
    private Element mSuite;
    private int mTests;
    private int mFailures;
    private int mErrors;

    public TestResultXmlEdit(File file) {
        mFile = file;
    }

    public void onStart() throws ParserConfigurationException {
        mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        mSuite = mDocument.createElement("testsuite");
        mSuite.setAttribute("name", "all");
        mDocument.appendChild(mSuite);
        mTests = 0;
        mFailures = 0;
        mErrors = 0;
    }

    public Element createElementTestSuccess(String className, String testName, String time) {
        Element testCase = mDocument.createElement("testcase");
        testCase.setAttribute("classname", className);
        testCase.setAttribute("name", testName);
        testCase.setAttribute("time", time);
        return testCase;
    }

    public Element createElementTestFailed(String className, String testName, String message, String type, String stack, boolean error) {
        Element testCase = mDocument.createElement("testcase");
        testCase.setAttribute("classname", className);
        testCase.setAttribute("name", testName);
        Element failure = mDocument.createElement(error ? "error" : "failure");
        failure.setAttribute("message", message);
        failure.setAttribute("type", type);
        failure.setTextContent(stack);
        testCase.appendChild(failure);
        return testCase;
    }

    public void appendTestCase(Element testCase) {
        mTests++;
        if (testCase.getElementsByTagName("failure").getLength() > 0) {
            mFailures++;
        }
        mErrors += testCase.getElementsByTagName("error").getLength();
        mSuite.appendChild(testCase);
    }

    public void onFinish() throws TransformerException {
        if (null == mDocument) {
            return;
        }
        mSuite.setAttribute("tests", String.valueOf(mTests));
        mSuite.setAttribute("failures", String.valueOf(mFailures));
        mSuite.setAttribute("errors", String.valueOf(mErrors));
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        try (OutputStream out = new FileOutputStream(mFile)) {
            transformer.transform(new DOMSource(mDocument), new StreamResult(out));
        } catch (IOException e) {
            throw new TransformerException(e);
        }
    }
}
