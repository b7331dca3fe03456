package com.zalneria.zalneria.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Shares the /api/album prefix with /api/album/sign, so paths here must not start with /sign.
 */
@RestController
@RequestMapping("/api/album")
public class UserController {

}
