package app.fenterio.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.fenterio.shared.FenterioEndpoint
import app.fenterio.stubs.StandInServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitFor(text)

    private fun signIn() {
        server.signUp("ada@example.com")
        rule.signIn(server, "ada@example.com")
    }

    @Test fun menuShowsPlanAndBalance() {
        signIn()
        rule.openAccountMenu("ada@example.com")
        waitFor("套餐：未订阅")
        waitFor("积分：1000")
        rule.onNodeWithText("积分暂时无法读取").assertDoesNotExist()
    }

    @Test fun aFailingCreditsLoadKeepsTheBalanceShown() {
        signIn()
        rule.openIdentityTab("账户")
        waitFor("邮箱：ada@example.com")
        waitFor("（当前）")
        waitFor("积分：1000")
        server.failing[FenterioEndpoint.getAccountCredits] = 503
        rule.openAccountMenu("ada@example.com")
        waitFor("积分暂时无法读取")
        waitFor("套餐：未订阅")
        // The menu and the section behind it both keep the balance read before.
        rule.onAllNodesWithText("积分：1000").assertCountEquals(2)
    }

    @Test fun anEndedSessionReturnsToSignIn() {
        signIn()
        server.failing[FenterioEndpoint.getAccountCredits] = 401
        rule.openAccountMenu("ada@example.com")
        waitFor("登录 Fenterio")
    }
}
