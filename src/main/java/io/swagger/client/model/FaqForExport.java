/*
 * Gson model for one question and answer pair, both strings read from the keys answer and
 * question.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One frequently asked question and its answer.
 */
public class FaqForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  /**
   * Null when the key is missing from the JSON.
   */
  @SerializedName("answer")
  public String answer = null;

  @SerializedName("question")
  public String question = null;

  public String getAnswer() {
    return answer;
  }

  public String getQuestion() {
    return question;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || FaqForExport.class != o.getClass()) {
      return false;
    }
    FaqForExport other = (FaqForExport) o;
    // The field order here, answer before question, matches hashCode and toString, so equal pairs
    // always hash alike.
    return Objects.equals(this.answer, other.answer)
        && Objects.equals(this.question, other.question);
  }

  @Override
  public int hashCode() {
    return Objects.hash(answer, question);
  }

  @Override
  public String toString() {
    // For the answer "Yes\nNo", the text form shows the second line indented four spaces under the
    // answer label.
    StringBuilder builder = ParamUtils.startBuilder("class FaqForExport {\n", "    answer: ");
    ParamUtils.appendField(builder, toIndentedString(answer), "\n", "    question: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(question), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A null field prints as the word null rather than failing.
    return o.toString().replace("\n", "\n    ");
  }
}
